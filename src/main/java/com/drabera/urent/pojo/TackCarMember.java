package com.drabera.urent.pojo;

import java.io.Serializable;

/**
 * Part of OrderDetail; nothing reads its fields.
 */
public class TackCarMember implements Serializable {
}
