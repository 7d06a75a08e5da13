/*
 * Starts the su binary, alone or with commands passed after -c. It either runs those commands with
 * root rights or tests whether root is available from the exit status.
 */
package com.tencent.component.utils;

import java.io.DataOutputStream;
import java.io.IOException;

public final class RootUtils {

	public static boolean isRooted() {
		return runAsRootSucceeds();
	}

	public static boolean runAsRootSucceeds(final String... commands) {
		Process process = null;
		boolean result = false;
		try {
			process = buildRootProcess(commands);

			final DataOutputStream os = new DataOutputStream(
					process.getOutputStream());
			// Ends an interactive su shell so that waitFor returns; any failure, such as su being
			// absent, leaves the result false, and the process is destroyed in finally.
			os.writeBytes("exit\n");
			os.flush();

			process.waitFor();
			result = (process.exitValue() == 0);
		} catch (Throwable t) {
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Throwable t) {
				}
			}
		}

		return result;
	}

	public static Process exec(final String... commands) throws IOException {
		return buildRootProcess(commands);
	}

	private static Process buildRootProcess(final String... commands)
			throws IOException {
		// build command
		final String[] command;
		if (commands == null || commands.length == 0) {
			command = new String[] { "su" };
		} else {
			// Example: {"id"} becomes {"su", "-c", "id"}; each further command becomes a separate
			// argument after -c.
			command = new String[commands.length + 2];
			command[0] = "su";
			command[1] = "-c";
			System.arraycopy(commands, 0, command, 2, commands.length);
		}

		return Runtime.getRuntime().exec(command);
	}
}
