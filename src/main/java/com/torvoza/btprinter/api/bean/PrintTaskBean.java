/*
 * Carries a print task id; Gson maps the JSON key task_id onto the camel-case field.
 */
package com.torvoza.btprinter.api.bean;

import com.google.gson.annotations.SerializedName;

public class PrintTaskBean {

    @SerializedName("task_id")
    public String taskId;
}
