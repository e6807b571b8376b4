// Stands in for AnyThink/TopOn's ATAdInfo (com.anythink.core.api): the ad that was shown; none ever is here
package com.anythink.core.api;

public class ATAdInfo {
}
