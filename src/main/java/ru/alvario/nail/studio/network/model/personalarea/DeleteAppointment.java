package ru.alvario.nail.studio.network.model.personalarea;

/**
 * The server's answer to a cancelled booking: its id.
 */
public class DeleteAppointment {

    private Integer id;
}
