/*
 * A single-method callback that asks implementers to check whether to refresh.
 */
package com.bj.ruiqi.icpos.view;

public interface ICheckIsNeededRefresh {
    void checkRefresh();
}
