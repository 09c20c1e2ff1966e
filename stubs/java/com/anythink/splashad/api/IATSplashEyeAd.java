// Stand-in for TopOn's IATSplashEyeAd (com.anythink.splashad.api): the splash "eye" ad; the stand-in never makes one.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
