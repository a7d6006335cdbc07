/*
 * Carries the mall page's choice, a type plus a Payload, to the order flow as one Serializable
 * object. Both classes and every field type must stay Serializable; otherwise writing the object
 * as an extra fails at runtime with a NotSerializableException.
 */
package com.drabebex.yunprint.model;

import java.io.Serializable;

/**
 * What the mall web page hands to placeOrder(): the commodity type and the commodity (payload):
 * its id, name and how many photos it takes. It travels as a Serializable extra.
 */
public class ShopMvpModel implements Serializable {

    /**
     * type is a bare int, and this class gives its values no meaning.
     */
    private int type;
    private Payload payload;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "ShopMvpModel{" +
                "type=" + type +
                ", payload=" + payload +
                '}';
    }

    /**
     * Payload is a static nested class, so serializing it does not pull in an outer ShopMvpModel
     * instance the way an inner class would.
     */
    public static class Payload implements Serializable {

        private String id;
        private String name;
        /**
         * Nothing here checks that minimumQuantity <= maximumQuantity or that either is positive.
         * For example, 1 and 9 describe a commodity that takes one to nine photos.
         */
        private int minimumQuantity;
        private int maximumQuantity;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMinimumQuantity() {
            return minimumQuantity;
        }

        public void setMinimumQuantity(int minimumQuantity) {
            this.minimumQuantity = minimumQuantity;
        }

        public int getMaximumQuantity() {
            return maximumQuantity;
        }

        public void setMaximumQuantity(int maximumQuantity) {
            this.maximumQuantity = maximumQuantity;
        }

        @Override
        public String toString() {
            return "Payload{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", minimumQuantity=" + minimumQuantity +
                    ", maximumQuantity=" + maximumQuantity +
                    '}';
        }
    }
}
