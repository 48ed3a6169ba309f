package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Reply of app/Vip/recharge. No caller reads a field of it.
 */
public class VipContractBean implements Serializable {
}
