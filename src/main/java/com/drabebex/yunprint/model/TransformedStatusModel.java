/*
 * A plain data holder for a conversion status reply, with no logic of its own. The top level
 * carries the job's id, an overall code and description, and a list of Item, one per conversion
 * command. Each Item carries its own code and description, the command, and the produced file's
 * key and hash. Every field is read and written only through its getter and setter. toString
 * prints all fields, and the items list prints through Item.toString.
 */
package com.drabebex.yunprint.model;

import java.util.List;

/**
 * Status of a Qiniu persistent conversion (/status/get/prefop), in Qiniu's own format. An item's
 * key stays null until its conversion has produced a file.
 */
public class TransformedStatusModel {

    /**
     * Identifies the conversion this status describes.
     */
    private String id;
    /**
     * As a primitive it reads 0 when never set, so a missing code cannot be told apart from a real
     * 0.
     */
    private int code;
    private String desc;
    private String inputKey;
    /**
     * Null until set. The order is the order of the list given to setItems.
     */
    private List<Item> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInputKey() {
        return inputKey;
    }

    public void setInputKey(String inputKey) {
        this.inputKey = inputKey;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Includes each item's full fields through List.toString, which calls Item.toString per
        // element.
        return "TransformedStatusModel{" +
                "id='" + id + '\'' +
                ", code=" + code +
                ", desc='" + desc + '\'' +
                ", inputKey='" + inputKey + '\'' +
                ", items=" + items +
                '}';
    }

    /**
     * One conversion command and its result file.
     */
    public static class Item {

        /**
         * The conversion command this item reports on.
         */
        private String cmd;
        /**
         * Status of this one command, separate from the overall code above. It is 0 when never
         * set.
         */
        private int code;
        private String desc;
        private String key;
        /**
         * Null until set, like key.
         */
        private String hash;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "cmd='" + cmd + '\'' +
                    ", code=" + code +
                    ", desc='" + desc + '\'' +
                    ", key='" + key + '\'' +
                    ", hash='" + hash + '\'' +
                    '}';
        }
    }
}
