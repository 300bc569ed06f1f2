/*
 * Extends the imported push receiver without overrides, so it inherits all its behaviour
 * unchanged.
 */
package cn.com.drasalor.mybody;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {

}
