package com.bj.ruiqi.icpos.http.net;

public class HomeInfoRequest extends BaseRequest {
}
