package com.qq.e.comm.pi;

/** An ad that takes part in bidding; the plugin keys its bidding notices by the object. */
public interface IBidding {
}
