/*
 * Holds the parsed exchange history: the current coin balance, plus one entry per exchange with
 * its name, time text and amount. All values are kept as strings.
 */
package com.branovia.m.toefl.shoping;

import java.util.List;

/**
 * The user's exchange records, read by Gson.
 */
public class ExchangeRecordInfo {
    private String mycoin;
    private List<DataEntity> data;

    public String getMycoin() {
        return mycoin;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String ctime;
        private String amt;

        public String getName() {
            return name;
        }

        public String getCtime() {
            return ctime;
        }

        public String getAmt() {
            return amt;
        }
    }
}
