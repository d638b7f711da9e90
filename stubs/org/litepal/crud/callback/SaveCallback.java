// Stand-in for LitePal's save callback (LitePal is not served): told on the main thread whether an
// async save succeeded.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
