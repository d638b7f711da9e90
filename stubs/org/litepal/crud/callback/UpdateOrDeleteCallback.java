// Stand-in for LitePal's update/delete callback (LitePal is not served): told on the main thread
// how many rows an async update or delete touched.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
