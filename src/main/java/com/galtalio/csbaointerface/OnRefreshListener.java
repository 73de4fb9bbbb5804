/*
 * Refresh callback taking two primitive ints, an id and a position.
 */
package com.galtalio.csbaointerface;

public interface OnRefreshListener {

    void onRefresh(int id, int position);


}
