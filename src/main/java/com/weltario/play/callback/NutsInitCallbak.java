/*
 * Told once the init request answers; true only for a success code.
 */
package com.weltario.play.callback;

public interface NutsInitCallbak {
    void initComplete(boolean success);
}
