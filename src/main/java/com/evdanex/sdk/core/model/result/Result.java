package com.evdanex.sdk.core.model.result;

/**
 * Base of the facade results: an outcome type (an enum of the subclass), an optional server
 * message and an optional value.
 */
public abstract class Result<T> {

    /**
     * This is typed as Object so that each subclass can keep its own outcome enum; the subclass's
     * setter fills it.
     */
    protected Object resultType;

    /**
     * The message fields and the value stay null unless the producer sets them.
     */
    private MessageType messageType;
    private String message;
    private String messageCode;
    private T resultValue;

    public abstract Object getResultType();

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public T getResultValue() {
        return resultValue;
    }

    public void setResultValue(T resultValue) {
        this.resultValue = resultValue;
    }
}
