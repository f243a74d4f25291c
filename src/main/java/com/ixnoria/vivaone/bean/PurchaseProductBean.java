/*
 * Holds the ticket product list; the nested ResultsBean declares no fields.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ticket products of GET /v1/ticketproduct.
 */
public class PurchaseProductBean implements Serializable {

    private List<ResultsBean> results;

    public static class ResultsBean implements Serializable {
    }
}
