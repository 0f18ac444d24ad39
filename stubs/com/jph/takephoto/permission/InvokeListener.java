// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served here: asked before each TakePhoto call.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    /** WAIT holds the call back (a permission request is pending); anything else lets it run. */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
