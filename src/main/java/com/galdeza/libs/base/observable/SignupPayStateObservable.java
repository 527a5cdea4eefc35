/*
 * Pushes sign-up payment state to observers of an eagerly built singleton: updatePayState packs
 * four strings into a SignUpStateData and notifies each registered observer with it.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

public class SignupPayStateObservable extends Observable{

    /**
     * Built during class initialisation, so getInstance needs no locking and never returns null.
     */
    private static SignupPayStateObservable instance = new SignupPayStateObservable();

    public static SignupPayStateObservable getInstance() {
        return instance;
    }

    public void updatePayState(String handworkId, String orderId, String type, String signs) {
        setChanged();
        // The method takes handworkId first but the constructor takes it last, so the call
        // reorders the arguments: updatePayState("h","o","t","s") yields orderId "o", signs "s",
        // type "t", handworkId "h".
        notifyObservers(new SignUpStateData(orderId,signs,type,handworkId));
    }

    public static class SignUpStateData{

        private String orderId; //订单id
        private String signs; //报名状态

        private String type; //报名类型
        private String handworkId; //回调id

        public SignUpStateData(String orderId, String signs, String type, String handworkId) {
            this.orderId = orderId;
            this.signs = signs;
            this.type = type;
            this.handworkId = handworkId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getSigns() {
            return signs;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHandworkId() {
            return handworkId;
        }

        public void setHandworkId(String handworkId) {
            this.handworkId = handworkId;
        }
    }



}
