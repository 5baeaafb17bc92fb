// Stand-in for the Gensee live-class SDK's ServiceType: the kind of room to join.
package com.gensee.common;

public enum ServiceType { ST_TRAINING }
