package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of the unread-message count. No caller reads a field of it.
 */
public class MessageCountBean implements Serializable {
}
