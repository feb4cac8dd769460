/*
 * Wraps a BaseBean whose data carries a print task id, read through getData().getTask_id();
 * neither level has a setter.
 */
package com.torvoza.btprinter.api.bean;

import com.torvoza.btprinter.api.BaseBean;

public class PrintContentBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public class DataBean {
        private String task_id;

        public String getTask_id() {
            return task_id;
        }

    }
}
