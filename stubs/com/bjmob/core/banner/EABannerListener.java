// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.core.banner;

import com.bjmob.core.EAAdListener;

public interface EABannerListener extends EAAdListener {
}
