package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of app/Set/version. No caller reads a field of it.
 */
public class VersionBean implements Serializable {
}
