// Stand-in for AndroidVideoCache 2.7.1 (com.danikula.videocache): not served by any registry.
// Names the cache file of a url.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
