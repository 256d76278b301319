// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): the app uses it as a type only.
package com.tencent.tauth;

public class UiError {
}
