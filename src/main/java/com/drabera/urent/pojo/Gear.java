package com.drabera.urent.pojo;

import java.io.Serializable;

/**
 * Element of Property; nothing reads its fields.
 */
public class Gear implements Serializable {
}
