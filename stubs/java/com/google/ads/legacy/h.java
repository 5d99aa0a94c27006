// Stand-in for an empty legacy Google ads interface (shipped short name h), needed only to compile.
package com.google.ads.legacy;

public interface h {
}
