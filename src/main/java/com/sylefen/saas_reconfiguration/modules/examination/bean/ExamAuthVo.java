package com.sylefen.saas_reconfiguration.modules.examination.bean;

/**
 * Ticket the server hands out for starting an exam attempt.
 */
public class ExamAuthVo {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
