/*
 * Routes every Volley failure to EnergyOver's handler as message 1, so failure handling runs
 * through the screen's handler rather than here.
 */
package com.drabera.urent;

/** 刷新错误信息 */
class EnergyOverErrorListener implements com.android.volley.Response.ErrorListener {
    final EnergyOver over;

    EnergyOverErrorListener(EnergyOver over) {
        this.over = over;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        over.handler.sendEmptyMessage(1);
    }
}
