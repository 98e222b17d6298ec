/*
 * Holds the registration reply as one nested body with a message text and a type; there are only
 * getters, so values come solely from parsing.
 */
package ru.alvario.nail.studio.network.model.sign.response;

/**
 * The answer of register_by_phone.
 */
public class RegisterByPhone {

    private MessageBody messageBody;

    public static class MessageBody {
        private String message;
        private String type;

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }
    }

    public MessageBody getMessageBody() {
        return messageBody;
    }
}
