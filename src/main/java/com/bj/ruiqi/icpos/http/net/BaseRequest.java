package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;

/**
 * Every request's own non-null fields are posted as form parameters by AsyncHttpManager.
 */
public class BaseRequest implements Serializable {
}
