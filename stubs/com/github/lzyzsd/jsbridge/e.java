// Stand-in for JsBridge's default handler under its obfuscated name.
package com.github.lzyzsd.jsbridge;

public class e extends DefaultHandler {
}
