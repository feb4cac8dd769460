/*
 * Adds a Boolean payload to the BaseBean shape; data is boxed, so it can be null.
 */
package com.torvoza.btprinter.api.bean;

import com.torvoza.btprinter.api.BaseBean;

public class BooleanBaseBean extends BaseBean {
    public Boolean data;
}
