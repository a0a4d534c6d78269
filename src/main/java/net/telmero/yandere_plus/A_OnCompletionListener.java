/*
 * Callback receiving the A_CustomPlayer and an int state on custom completion.
 */
package net.telmero.yandere_plus;

import java.util.EventListener;

public interface A_OnCompletionListener extends EventListener {

    public void onCustomCompletion(final A_CustomPlayer pCustomPlayer, final int pState);

}
