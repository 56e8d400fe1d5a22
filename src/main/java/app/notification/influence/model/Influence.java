package app.notification.influence.model;

/** An influence that outcomes are filtered against. */
public class Influence {
}
