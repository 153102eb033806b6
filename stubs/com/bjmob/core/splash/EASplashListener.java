// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.core.splash;

import com.bjmob.core.EAAdListener;

public interface EASplashListener extends EAAdListener {
}
