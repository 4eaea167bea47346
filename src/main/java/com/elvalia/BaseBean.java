package com.elvalia;

import java.io.Serializable;

/**
 * Base of the JSON beans. Serializable, so a bean can travel in an Intent extra or a Bundle.
 */
public class BaseBean implements Serializable {
}
