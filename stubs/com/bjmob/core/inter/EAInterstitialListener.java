// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.core.inter;

import com.bjmob.core.EAAdListener;

public interface EAInterstitialListener extends EAAdListener {
}
