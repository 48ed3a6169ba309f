/*
 * Subclasses FileProvider without adding anything, so it behaves as the base provider.
 */
package com.dorrivex.mituan.app;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
