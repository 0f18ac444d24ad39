/*
 * Toolbar activity base that makes the Home/Up item act as a back press. Through MBaseActivity
 * that back press also gets a fade transition. It adds empty HTTP callbacks and a null toolbar
 * option that subclasses override.
 */
package com.dorrivik.talrirel.basicres.base.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.dorrivik.talrirel.basiclib.http.HttpCallBackInterface;
import com.dorrivik.talrirel.basicres.widget.toolbar.ToolBarOption;

import org.json.JSONObject;

public abstract class MActionBarFragmentActivity extends MBaseActivity implements HttpCallBackInterface<JSONObject> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button goes back; other items use the default handling.
        int id = item.getItemId();

        switch (id) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                // Returning true marks the item as handled, so the default handling does not also
                // run.
                navigationBack();
                return true;
        }
    }

    public void navigationBack() {
        this.onBackPressed();
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {

    }

    @Override
    public void onHttpError(String url, String msg, int RequestCode, int httpCode) {

    }

    @Override
    public void onHttpComplete(String url, int RequestCode) {

    }
    @Override
    public ToolBarOption getToolBarOption(ToolBarOption old) {
        // The null here is what MBaseActivity.setContentView hands to ToolBarUtil unless a
        // subclass overrides this.
        return null;
    }
}
