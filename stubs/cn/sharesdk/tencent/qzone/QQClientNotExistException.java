// Stand-in for ShareSDK (cn.sharesdk): the error when the QQ app is not installed.
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends RuntimeException {
}
