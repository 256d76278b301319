/*
 * Wraps one UserTaskProg holding a user's progress record for a task: ids, target and reward
 * settings, status codes and counters. The nested class is static, so it can be created without a
 * TaskStatusData instance.
 */
package com.telbevio.drivecar.data;

public class TaskStatusData {


    /**
     * userTaskProg : {"userId":10086,"taskId":3,"targetValue":"message-chat","targetType":0,"taskName":"Test任务","taskIcon":"","taskRequirements":"test生成1句话","taskType":5,"taskRewardType":2,"taskRewardLimit":3,"taskStatus":1,"taskSort":0,"taskEffectiveType":0,"taskEffectiveStartTime":null,"taskEffectiveEndTime":null,"completeCount":0,"taskRequirementCount":1,"rewardLimit":0,"userTaskStatus":2,"maxValue":3}
     */

    public UserTaskProg userTaskProg;

    public static class UserTaskProg {
        /**
         * userId : 10086
         * taskId : 3
         * targetValue : message-chat
         * targetType : 0
         * taskName : Test任务
         * taskIcon :
         * taskRequirements : test生成1句话
         * taskType : 5
         * taskRewardType : 2
         * taskRewardLimit : 3
         * taskStatus : 1
         * taskSort : 0
         * taskEffectiveType : 0
         * taskEffectiveStartTime : null
         * taskEffectiveEndTime : null
         * completeCount : 0
         * taskRequirementCount : 1
         * rewardLimit : 0
         * userTaskStatus : 2
         * maxValue : 3
         */

        public int userId;
        public int taskId;
        public String targetValue;
        public int targetType;
        public String taskName;
        public String taskIcon;
        public String taskRequirements;
        public int taskType;
        public int taskRewardType;
        public int taskRewardLimit;
        public int taskStatus;
        public int taskSort;
        public int taskEffectiveType;
        /**
         * Typed Object, so these fields may hold null or any value type; callers must check the
         * runtime type before casting.
         */
        public Object taskEffectiveStartTime;
        public Object taskEffectiveEndTime;
        /**
         * completeCount, taskRequirementCount, rewardLimit, taskRewardLimit and maxValue are
         * independent ints. Nothing here checks one against another, such as completeCount against
         * taskRequirementCount.
         */
        public int completeCount;
        public int taskRequirementCount;
        public int rewardLimit;
        /**
         * Kept separate from taskStatus. The sample holds 2 here and 1 there, so the two codes can
         * differ.
         */
        public int userTaskStatus;
        public int maxValue;
    }
}
