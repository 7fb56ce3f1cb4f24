package protocolsupport.api;

/** Stand-in for the ProtocolSupport API abstract class protocolsupport.api.Connection: a client's connection. */
public abstract class Connection {

	public abstract ProtocolVersion getVersion();
}
