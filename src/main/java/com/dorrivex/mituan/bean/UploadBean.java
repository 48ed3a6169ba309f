package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of app/Upload/imageUpLoad. No caller reads a field of it.
 */
public class UploadBean implements Serializable {
}
