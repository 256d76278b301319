/*
 * List of task entries, each with an id, icon, target, reward limits and exp, status values, and
 * counts of completions and requirements.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class MyWalletData {
    public List<TaskListBean> taskList;


    public static class TaskListBean {

        public String taskName;
        public int taskRewardLimit;
        public int targetType;

        public String taskIcon;
        public String targetValue;
        public int taskId;
        public int taskRewardExp;
        public int userTaskStatus;

        public int maxValue;
        public int maxLimit;
        public int rewardLimit;
        public int taskStatus;

        public String taskRequirements;
        /**
         * completeCount and taskRequirementCount are independent ints, and nothing here caps one
         * by the other.
         */
        public int completeCount;
        public int taskRequirementCount;

    }
}
