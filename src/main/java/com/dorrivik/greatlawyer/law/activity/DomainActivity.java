/*
 * Lets the lawyer choose areas of expertise from a three-column grid and submit them.
 * requestDomainData loads every domain under request code 0 into DomainGridAdapter. The submit
 * button reads the checked ids, joins them into one string and posts them under code 1. onHttpOk
 * routes on those two codes, and a successful submit moves on to the main screen.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.adapter.DomainGridAdapter;
import com.dorrivik.greatlawyer.law.bean.Domain;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;
import com.dorrivik.talrirel.basicres.view.RecyclerViewWithEmpty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 擅长领域
 */

public class DomainActivity extends BaseNoActionbarActivity {

    DomainGridAdapter adapter;

    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, DomainActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.rlv_domain_grid)
    RecyclerViewWithEmpty recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain);
        ButterKnife.bind(this);
        requestDomainData();
        initUI();

    }

    private void initUI() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DomainGridAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitBindDomain(checkDomain());
                break;
        }
    }

    /**
     * Warns by toast when nothing is checked but still returns the list, so submitBindDomain does
     * its own empty check and sends nothing.
     */
    private List<String> checkDomain() {
        List<String> list = adapter.getCheckList();
        if (list == null || list.size() == 0)
            ToastUtil.showToast("请选择擅长的领域");
        return list;
    }

    private void requestDomainData() {
        String url = "https://app.example/lawyer/domainInfo/getAlldomainList";
        // Code 0 tags the full domain list, and onHttpOk feeds it to the adapter.
        HttpClientProxy.getInstance().get(this, url, this, 0, true);
    }

    private void submitBindDomain(List<String> list) {
        if (list == null || list.size() == 0) return;
        String url = "https://app.example/lawyer/lawyer/chooseDomains";
        Map<String, Object> params = new HashMap<>();
        // List.toString gives "[3, 7]" for ids "3" and "7"; stripping the brackets sends "3, 7",
        // including the space after each comma.
        String domain = list.toString().replace("[", "").replace("]", "");
        params.put("domains", domain);
        HttpClientProxy.getInstance().post(this, url, this, 1, params, true);
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        if (RequestCode == 0) {
            if (MResultUtil.isSuccess(object) && adapter != null) {
                // The whole response object goes to Domain.jsonToList, not just its value part,
                // and notifyDataSetChanged redraws the grid with the new list.
                adapter.setmList(Domain.jsonToList(object));
                adapter.notifyDataSetChanged();
            }
        } else if (RequestCode == 1) {
            if (MResultUtil.isSuccess(object)) {
                // On success status 4 is saved and the main screen opens; on failure isSuccess
                // shows the server's message and the lawyer stays to choose again.
                UserManager.saveUserStatue(4);
                MainActivity.jumpMainAct(this);
            }
        }
    }
}
