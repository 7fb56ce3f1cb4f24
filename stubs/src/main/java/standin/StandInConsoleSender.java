package standin;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

/** Stand-in server (not a real Minecraft server): the console as a command sender; its messages are log lines. */
final class StandInConsoleSender implements ConsoleCommandSender {

	private final StandInServer server;

	StandInConsoleSender(StandInServer server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.out("[log] " + message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) {
			sendMessage(m);
		}
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public void setOp(boolean value) {
	}
}
