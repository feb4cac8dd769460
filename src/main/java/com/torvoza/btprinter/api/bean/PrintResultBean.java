/*
 * Holds a print task's state in its data field: a state string, plus a completion time and a
 * result typed Object, so their shape is left to whatever fills them. Unlike the other response
 * beans, it does not extend BaseBean.
 */
package com.torvoza.btprinter.api.bean;

import java.io.Serializable;

public class PrintResultBean {

    public PrintResult data;

    public class PrintResult implements Serializable{

        private String task_state;
        private Object task_done_time;
        private Object task_result;

        public String getTask_state() {
            return task_state;
        }

        public void setTask_state(String task_state) {
            this.task_state = task_state;
        }

        public Object getTask_done_time() {
            return task_done_time;
        }

        public void setTask_done_time(Object task_done_time) {
            this.task_done_time = task_done_time;
        }

        public Object getTask_result() {
            return task_result;
        }

        public void setTask_result(Object task_result) {
            this.task_result = task_result;
        }
    }

}
