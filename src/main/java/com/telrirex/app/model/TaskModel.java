/*
 * Holds one work order as it comes from the order list and passes it between Android components as
 * a Parcelable. Most flags are strings, and the predicate methods test them against literal values
 * such as "1" or against codes from OrderTypes. Every predicate treats a null field as false. The
 * exceptions are isLoss and isSurvey, which match a null orderTypeCode only when the OrderTypes
 * code is also null. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, including the presence byte before each nullable Long.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import library.OrderTypes;

public class TaskModel implements Parcelable {
    public String orderType;//task.action_type外访类型的一个显示状态
    public String workAddress;
    public String estimateDistance;
    /**
     * This is a primitive, so an order without an estimate holds 0 rather than null, and 0 is what
     * is parcelled.
     */
    public long estimateTime;
    public String orderTime;
    public String insuranceCompanyName;//保险公司
    public String workLongtitude;//经度
    public String workLatitude;//纬度
    public String reporterMobile;//报案人电话
    public String reporterName;//报案人姓名
    public String carNo;//车牌号
    public String isReceive;//，已移除，但工单列表仍然返回此字段，忽略
    public String orderNo;//号
    public String taskFlag;//0：否，1：是 定损中是否转身件
    public String taskId;//转身件任务ID
    public String caseNo;//案件ID
    public String taskStatus;
    public String taskStatusText;//"待派发"
    public String isCanTransform;
    public String detailH5Url;
    public String transformH5Url;
    public String closeH5Url;
    public String coverageH5Url;
    public String supportMobile;
    public String responseTime;
    /**
     * These three boxed times may be null. The parcel marks each one with a presence byte so that
     * null survives the round trip.
     */
    public Long seconds;
    public Long countTime;
    public Long acceptTime;//,接单时间
    public String workMobile;//现场手机
    public String workName;//出险地
    public String reportTime;
    public String workType;//现场类型：holding 持证现场，business-go暗访现场，professional-go 出险地现场分 全职、兼职;//"
    public String sendType;//"drain",排水类
    public String orderTypeCode;//,3为查勘 4为核损
    public String testFlag;//,1为测试
    public String isUnreadMsg;//1有未读信息
    public String isExactAddress;//1精准地址。0非精准地址
    public String isCanClose;//1可以关单
    public String sceneCase;// 1是 0否
    public String targetCar;// "1" 是目标车
    public String insuranceType;//交强/商业
    public String policyNo;//保单号
    public String urgentTask;
    public String name;//品牌
    public ArrayList<String> injuredMobile;
    public String hospital;
    public String address;
    public String communicationH5Url;
    public String orderStatusText;
    public String orderTags;

    public TaskModel() {
    }

    /**
     * True only for the statuses "closed" and "work_completed". A null status gives false.
     */
    public boolean isEnd() {
        return "closed".equals(taskStatus) || "work_completed".equals(taskStatus);

    }

    /**
     * 是否是定损单
     *
     * @return
     */
    public boolean isLoss() {
        // Objects.equals makes this null-safe. The code comparison is an exact string match.
        return Objects.equals(OrderTypes.lossOrder().getCode(), this.orderTypeCode);
    }

    /**
     * 是否是查勘
     *
     * @return
     */
    public boolean isSurvey() {
        return Objects.equals(OrderTypes.survey().getCode(), this.orderTypeCode);
    }

    /**
     * 是否是临时目标车
     *
     * @return
     */
    public boolean isTarget() {

        // Only the string "1" counts. "0", null or any other value gives false.
        return "1".equals(targetCar);
    }

    /**
     * 暗访转身件
     */
    public boolean isLossGarage() {

        // Requires an exact match on one of two values. This differs from the substring test in
        // isPartTimeTask.
        return "part_time_loss_garage".equals(workType) || "professional_loss_garage".equals(workType);
    }

    /**
     * 是否是转身件
     *
     * @return
     */
    public boolean isTrans() {
        // Only the string "1" marks the order. A null taskFlag gives false.
        return "1".equals(taskFlag);
    }

    /**
     * 是否是案件现场
     *
     * @return
     */
    public boolean isSceneCase() {
        // The constant is compared first, so a null sceneCase gives false.
        return Objects.equals("1", sceneCase);
    }

    /**
     * 兼职转身件
     *
     * @return
     */
    public boolean isPartTimeTask() {
        // A null workType gives false. This is a
        // substring match, so "part_time_loss_garage" is true here too.
        return this.workType != null && this.workType.contains("part_time");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderType);
        dest.writeString(this.workAddress);
        dest.writeString(this.estimateDistance);
        dest.writeLong(this.estimateTime);
        dest.writeString(this.orderTime);
        dest.writeString(this.insuranceCompanyName);
        dest.writeString(this.workLongtitude);
        dest.writeString(this.workLatitude);
        // reporterName is written before reporterMobile, which is the reverse of declaration
        // order. The constructor reads them in this same order.
        dest.writeString(this.reporterName);
        dest.writeString(this.reporterMobile);
        dest.writeString(this.carNo);
        dest.writeString(this.isReceive);
        dest.writeString(this.orderNo);
        dest.writeString(this.taskFlag);
        dest.writeString(this.taskId);
        dest.writeString(this.caseNo);
        dest.writeString(this.taskStatus);
        dest.writeString(this.taskStatusText);
        dest.writeString(this.isCanTransform);
        dest.writeString(this.detailH5Url);
        dest.writeString(this.transformH5Url);
        dest.writeString(this.closeH5Url);
        dest.writeString(this.coverageH5Url);
        dest.writeString(this.supportMobile);
        dest.writeString(this.responseTime);
        // Example: seconds null writes only byte 0. seconds 45 writes byte 1 and then the long 45.
        if (this.seconds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.seconds);
        }
        if (this.countTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.countTime);
        }
        if (this.acceptTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.acceptTime);
        }
        dest.writeString(this.workMobile);
        dest.writeString(this.workName);
        dest.writeString(this.reportTime);
        dest.writeString(this.workType);
        dest.writeString(this.sendType);
        dest.writeString(this.orderTypeCode);
        dest.writeString(this.testFlag);
        dest.writeString(this.isUnreadMsg);
        dest.writeString(this.isExactAddress);
        dest.writeString(this.isCanClose);
        dest.writeString(this.sceneCase);
        dest.writeString(this.targetCar);
        // policyNo comes before insuranceType here and in the constructor, which again differs
        // from declaration order.
        dest.writeString(this.policyNo);
        dest.writeString(this.insuranceType);
        dest.writeString(this.urgentTask);
        dest.writeString(this.name);
        // A null list is written as a marker, and createStringArrayList turns it back into null.
        dest.writeStringList(this.injuredMobile);
        dest.writeString(this.hospital);
        dest.writeString(this.address);
        dest.writeString(this.communicationH5Url);
        dest.writeString(this.orderStatusText);
        dest.writeString(this.orderTags);
    }

    protected TaskModel(Parcel in) {
        this.orderType = in.readString();
        this.workAddress = in.readString();
        this.estimateDistance = in.readString();
        this.estimateTime = in.readLong();
        this.orderTime = in.readString();
        this.insuranceCompanyName = in.readString();
        this.workLongtitude = in.readString();
        this.workLatitude = in.readString();
        this.reporterName = in.readString();
        this.reporterMobile = in.readString();
        this.carNo = in.readString();
        this.isReceive = in.readString();
        this.orderNo = in.readString();
        this.taskFlag = in.readString();
        this.taskId = in.readString();
        this.caseNo = in.readString();
        this.taskStatus = in.readString();
        this.taskStatusText = in.readString();
        this.isCanTransform = in.readString();
        this.detailH5Url = in.readString();
        this.transformH5Url = in.readString();
        this.closeH5Url = in.readString();
        this.coverageH5Url = in.readString();
        this.supportMobile = in.readString();
        this.responseTime = in.readString();
        // Reads the presence byte first. Only a non-zero byte is followed by a long to read.
        if (in.readByte() == 0) {
            this.seconds = null;
        } else {
            this.seconds = in.readLong();
        }
        if (in.readByte() == 0) {
            this.countTime = null;
        } else {
            this.countTime = in.readLong();
        }
        if (in.readByte() == 0) {
            this.acceptTime = null;
        } else {
            this.acceptTime = in.readLong();
        }
        this.workMobile = in.readString();
        this.workName = in.readString();
        this.reportTime = in.readString();
        this.workType = in.readString();
        this.sendType = in.readString();
        this.orderTypeCode = in.readString();
        this.testFlag = in.readString();
        this.isUnreadMsg = in.readString();
        this.isExactAddress = in.readString();
        this.isCanClose = in.readString();
        this.sceneCase = in.readString();
        this.targetCar = in.readString();
        this.policyNo = in.readString();
        this.insuranceType = in.readString();
        this.urgentTask = in.readString();
        this.name = in.readString();
        // Rebuilds the list as a new ArrayList, or as null when null was written.
        this.injuredMobile = in.createStringArrayList();
        this.hospital = in.readString();
        this.address = in.readString();
        this.communicationH5Url = in.readString();
        this.orderStatusText = in.readString();
        this.orderTags = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels a TaskModel or an array of
     * them.
     */
    public static final Parcelable.Creator<TaskModel> CREATOR = new Parcelable.Creator<TaskModel>() {
        @Override
        public TaskModel createFromParcel(Parcel source) {
            return new TaskModel(source);
        }

        @Override
        public TaskModel[] newArray(int size) {
            return new TaskModel[size];
        }
    };
}
