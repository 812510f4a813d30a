// Stand-in for the WeChat SDK's request (com.tencent.mm.sdk.modelbase.BaseReq): the app only names the type.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
