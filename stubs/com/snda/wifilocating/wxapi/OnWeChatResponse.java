// Stand-in for the WeChat share result (WeChat is not rebuilt).
package com.snda.wifilocating.wxapi;

public interface OnWeChatResponse {
    void onResp(int errCode);
}
